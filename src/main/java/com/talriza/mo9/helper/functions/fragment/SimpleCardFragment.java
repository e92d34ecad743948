/*
 * Builds a page that is one full-screen TextView with centred text, taken from the title that
 * getInstance stores in the fragment's arguments.
 */
package com.talriza.mo9.helper.functions.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A page that only shows its title. HomeContainerFragment uses it, with an empty title, for the
 * "定位手表" tab, whose map HomeActivity draws behind the pager.
 */
public class SimpleCardFragment extends Fragment {
    private static final String ARG_TITLE = "title";

    /**
     * The title goes into the arguments Bundle rather than a field, because Android keeps a
     * fragment's arguments when it recreates the fragment.
     */
    public static Fragment getInstance(String title) {
        SimpleCardFragment fragment = new SimpleCardFragment();
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        textView.setGravity(Gravity.CENTER);
        Bundle args = getArguments();
        // A fragment created with its no-argument constructor has no arguments, and an absent key
        // falls back to the default; both show an empty page.
        textView.setText(args == null ? "" : args.getString(ARG_TITLE, ""));
        return textView;
    }
}
