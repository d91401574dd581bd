/*
 * Shows a tip text in which two bracketed ranges are coloured as links and can be tapped. The view
 * inflates its layout into itself and finds the tip TextView through the holder. highlightLinks
 * marks the first and the last "[...]" range, and each range gets an AgreementLinkSpan with its
 * own link type. When a link is tapped, the span builds a URL from the value the setter stored and
 * opens it in ActivitySimpleWeb, so the setters only need to run before the user taps.
 */
package com.galvivo.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.galvivo.base.R;

import app.http.UrlUtils;

import app.player2.AppContext;

public class DefaultPrivacyAgreementView extends RelativeLayout {

    private View contentView;

    private String agreementUrl;

    private String privacyUrl;

    private TextViewHolder holder;

    public DefaultPrivacyAgreementView(Context context) {
        super(context);
        initView();
    }

    public DefaultPrivacyAgreementView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView();
    }

    public DefaultPrivacyAgreementView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView();
    }

    private void initView() {
        // With a non-null root, inflate attaches the layout to this view and returns that root, so
        // contentView is this view itself.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_default_privacy_agreement, this);
        holder = new TextViewHolder(contentView);
        holder.textView.setText(highlightLinks(getContext().getString(R.string.privacy_agreement_tip)));
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans, and
        // onClick would never run.
        holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // The first [...] section links to the agreement, the last one to the privacy policy
    private CharSequence highlightLinks(CharSequence originalText) {

        // If the text has no "[" or "]", indexOf returns -1 and setSpan throws, so the catch below
        // returns the text unstyled. For "Read [Terms] and [Privacy]", "[" is at 5 and "]" is at
        // 11, so the span covers 5..10, which is "[Terms" without the closing bracket.
        try {
            SpannableStringBuilder spannableString = new SpannableStringBuilder(originalText);

            // The colour span and the click span below cover the same range, so the first link is
            // both coloured and tappable.
            spannableString.setSpan(new ForegroundColorSpan(AppContext.getThemedColor(R.color.color_link)),
                    originalText.toString().indexOf("["), originalText.toString().indexOf("]"),

                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new AgreementLinkSpan(1),
                    originalText.toString().indexOf("["), originalText.toString().indexOf("]"),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // lastIndexOf picks the final bracket pair. If the text holds only one pair, these
            // spans cover the same range as the first two.
            spannableString.setSpan(new ForegroundColorSpan(AppContext.getThemedColor(R.color.color_link)),
                    originalText.toString().lastIndexOf("["), originalText.toString().lastIndexOf("]"),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            spannableString.setSpan(new AgreementLinkSpan(2),
                    originalText.toString().lastIndexOf("["), originalText.toString().lastIndexOf("]"),
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            return spannableString;

        } catch (Exception e) {
            // Returns the input unchanged, with no colour and no links.
            return originalText;
        }
    }

    /**
     * Stored only; the value is read when the agreement link is tapped.
     */
    public void setAgreementUrl(String url) {
        this.agreementUrl = url;
    }

    public void setPrivacyUrl(String url) {
        this.privacyUrl = url;
    }

    /**
     * Non-static so that onClick can read the outer view's URLs and context.
     */
    public class AgreementLinkSpan extends ClickableSpan {

        // 1 = agreement link, 2 = privacy link
        int linkType;

        public AgreementLinkSpan(int link) {
            this.linkType = link;
        }

        @Override
        public void onClick(@NonNull View widget) {

            // Type 2 opens the privacy URL and type 1 opens the agreement URL; any other value
            // does nothing. Both links add the same "?name=" query built from one string resource.
            if (this.linkType == 2) {
                ActivitySimpleWeb.start(getContext(),
                        UrlUtils.resolveApiUrl(privacyUrl) + "?name=" + AppContext.getResources().getString(R.string.agreement_page_name));
            } else if (this.linkType == 1) {
                ActivitySimpleWeb.start(getContext(),
                        UrlUtils.resolveApiUrl(agreementUrl) + "?name=" + AppContext.getResources().getString(R.string.agreement_page_name));
            }

        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // Turns off the underline that ClickableSpan draws by default and sets the themed link
            // colour.
            ds.setUnderlineText(false);
            ds.setColor(AppContext.getThemedColor(R.color.color_link));
        }
    }

    static class TextViewHolder {

        TextView textView;

        TextViewHolder(View root) {
            // The layout must contain tv_agreement; otherwise textView is null and initView fails
            // when it sets the text.
            textView = root.findViewById(R.id.tv_agreement);
        }
    }
}
