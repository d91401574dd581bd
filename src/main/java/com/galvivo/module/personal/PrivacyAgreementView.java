/*
 * Provides a hidden bar with privacy policy and user agreement links that a screen can show when
 * needed. Every constructor inflates `privacy_agreement_view` into the view and wires both texts
 * to `onClick`. Each tap loads the stored policy URLs, resolves the tapped one, appends the app
 * label as a `name` query parameter and opens it with `LoginGate.openWebPage`.
 */
package com.galvivo.module.personal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ddantxjia.android.R;
import com.galvivo.request.net.data.PolicyAgreement;

import app.http.UrlUtils;

import app.player2.AppContext;
import app.player2.LoginGate;

public class PrivacyAgreementView extends RelativeLayout implements View.OnClickListener {

    private View rootView;
    private AgreementViewHolder views;

    public PrivacyAgreementView(Context context) {
        super(context);
        initViews();
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PrivacyAgreementView(Context context, AttributeSet attrs,
                                int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Every constructor calls this, so the children exist whether the view is created in code or
     * from XML.
     */
    private void initViews() {
        rootView = LayoutInflater.from(getContext())
                .inflate(R.layout.privacy_agreement_view, this);
        views = new AgreementViewHolder(rootView);
        views.privacyText.setOnClickListener(this);
        views.agreementText.setOnClickListener(this);

        // Starts hidden. The owning screen has to set it visible for the links to be reachable.
        setVisibility(GONE);

    }

    @Override
    public void onClick(View v) {
        // Reloaded on every tap, so a click always uses the currently stored URLs rather than ones
        // captured when the view was built.
        PolicyAgreement policy = PolicyAgreement.loadPolicyAgreement();
        if (v.getId() == R.id.tv_privacy) {
            // The link is the resolved URL plus "?name=" and the app label, so the page receives
            // the label as a query parameter.
            LoginGate.openWebPage(getContext(), UrlUtils.resolveUrl(policy.getPrivacy()) + "?name="+ AppContext.getResources().getString(R.string.app_label));
        }

        if (v.getId() == R.id.tv_agreement) {
            LoginGate.openWebPage(getContext(), UrlUtils.resolveUrl(policy.getAgreement()) + "?name="+ AppContext.getResources().getString(R.string.app_label));
        }
    }


    static class AgreementViewHolder {
        TextView privacyText;
        TextView agreementText;

        AgreementViewHolder(View view) {
            privacyText = view.findViewById(R.id.tv_privacy);
            agreementText = view.findViewById(R.id.tv_agreement);
        }
    }

}
