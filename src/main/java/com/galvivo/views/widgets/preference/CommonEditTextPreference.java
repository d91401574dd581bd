/*
 * Edit-text preference that uses its own row and dialog layouts. On each bind it fills the row's
 * title, message and value TextViews from the preference's title, dialog message and stored text.
 * The three fields hold the views of the latest bind; any the layout lacks, or all three when the
 * holder is null, stay null and are skipped.
 */
package com.galvivo.views.widgets.preference;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.ddantxjia.android.R;
import com.takisoft.preferencex.EditTextPreference;

import org.jetbrains.annotations.Nullable;

public final class CommonEditTextPreference extends EditTextPreference {
    @Nullable
    private TextView titleView;
    @Nullable
    private TextView messageView;
    @Nullable
    private TextView valueView;

    public CommonEditTextPreference(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The row layout is expected to contain tv_title, tv_message and tv_value; a view that is
        // not found is simply left unset.
        this.setLayoutResource(R.layout.common_edit_text_preference);
        this.setDialogLayoutResource(R.layout.common_edit_text_preference_dialog);
    }

    @Override
    public void onBindViewHolder(@Nullable PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        this.titleView = holder != null ? (TextView) holder.findViewById(R.id.tv_title) : null;
        this.messageView = holder != null ? (TextView) holder.findViewById(R.id.tv_message) : null;
        this.valueView = holder != null ? (TextView) holder.findViewById(R.id.tv_value) : null;
        TextView title = this.titleView;
        if (title != null) {
            title.setText(this.getTitle());
        }

        TextView message = this.messageView;
        if (message != null) {
            // The row shows the dialog message rather than a summary.
            message.setText(this.getDialogMessage());
        }

        TextView value = this.valueView;
        if (value != null) {
            value.setText(this.getText());
        }

    }

    @Override
    protected void onPrepareForRemoval() {
        super.onPrepareForRemoval();
    }
}
