/*
 * Partner app page with two buttons, both handled by this fragment's onClick. The download button
 * opens the store page for a fixed package id through AppLauncher.openStorePage. The page button
 * opens a Facebook page, choosing the app link when the Facebook app is installed and the web
 * address when it is not.
 */
package com.syrelio.results.salik.tajsoft.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.syrelio.results.salik.tajsoft.R;
import com.syrelio.results.salik.tajsoft.helpers.AppLauncher;

public class PartnerAppFragment extends Fragment implements View.OnClickListener {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menu_mishwar, container, false);
        Button downloadBtn = view.findViewById(R.id.btnDownload);
        // The fragment itself is the click listener for both buttons, and onClick tells them apart
        // by view id.
        downloadBtn.setOnClickListener(this);
        Button facebookFanPageBtn = view.findViewById(R.id.btnFacebookPage);
        facebookFanPageBtn.setOnClickListener(this);
        return view;

    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; any id other than the two buttons is ignored.
        switch (v.getId()) {
            case R.id.btnDownload:
                AppLauncher.openStorePage("net.avatarapps.letsgo.mishwar.passenger", getActivity());
                break;
            case R.id.btnFacebookPage:
                Intent intent;
                // getPackageInfo throws when the package is not installed, and because the catch
                // takes any Exception, every failed lookup falls back to the web address.
                try {
                    // Use the Facebook app when it is installed, otherwise the web page
                    getActivity().getPackageManager()
                            .getPackageInfo("com.facebook.katana", 0);
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/100000000000000"));
                } catch (Exception e) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplepage"));

                }

                // Starts whichever ACTION_VIEW intent was chosen above, so the system picks an app
                // to handle the fb or https link.
                startActivity(intent);
                break;
            default:
                break;
        }
    }

}
