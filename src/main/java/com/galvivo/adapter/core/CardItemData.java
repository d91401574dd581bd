/*
 * Mutable holder for one card: its type, payload and state flags. The adapters use cardType as the
 * view type and pass it to the card factory, while RecyclerListAdapter writes position as the
 * item's index in its list. Fields are public, so the getters and setters are optional routes to
 * the same values.
 */
package com.galvivo.adapter.core;

public class CardItemData {

    /**
     * Stays 0 when a constructor does not take a type.
     */
    public int cardType = 0;
    public int position;
    public boolean selected = false;
    public boolean editMode = false;
    public int dividerState;
    public Object data;
    /**
     * Extra value beside data; only the three-argument constructor and setExt set it.
     */
    public Object ext;
    public int span;

    public CardItemData(int cardType, Object data, Object other) {
        this.cardType = cardType;
        this.ext = other;
        this.data = data;
    }

    public CardItemData(int cardType, Object data) {
        this.cardType = cardType;
        this.data = data;
    }

    public CardItemData(Object data) {
        this.data = data;
    }

    public CardItemData() {
    }

    public void setExt(Object ext) {
        this.ext = ext;
    }

    public Object getData() {
        return data;
    }

    public Object getExt() {
        return ext;
    }

    public int getPosition() {
        return position;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    /**
     * Same as setCardType.
     */
    public void setType(int cardType) {
        setCardType(cardType);
    }

    public boolean isSelected() {
        return selected;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * isChecked and setChecked read and write the same selected flag.
     */
    public boolean isChecked() {
        return selected;
    }

    public void setChecked(boolean checked) {
        setSelected(checked);
    }

    @Override
    public String toString() {
        // The text leaves out span.
        return "CardItemData{" +
                "cardType=" + cardType +
                ", position=" + position +
                ", selected=" + selected +
                ", editModel=" + editMode +
                ", dividerState=" + dividerState +
                ", data=" + data +
                ", ext=" + ext +
                '}';
    }
}
