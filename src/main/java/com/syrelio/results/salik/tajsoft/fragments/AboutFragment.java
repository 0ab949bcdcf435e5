/*
 * Shows the about screen and fills its version label with the installed package's versionName,
 * formatted through the version_about string. The onAttach and onViewCreated overrides only call
 * through to the superclass.
 */
package com.syrelio.results.salik.tajsoft.fragments;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.R;

public class AboutFragment extends Fragment {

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
        View view = inflater.inflate(R.layout.fragment_menu_about, container, false);
        TextView versionTextView = view.findViewById(R.id.version);
        // Fallback text kept when the package lookup throws NameNotFoundException.
        String appVersion = "1.0";
        try {
            // Flag 0 requests the basic package info, which includes versionName.
            PackageInfo pInfo = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
            appVersion = pInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionTextView.setText(String.format(getString(R.string.version_about), appVersion));
        return view;

    }
}
