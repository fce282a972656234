package com.talvetor.plan.fragments;

import androidx.fragment.app.Fragment;

/**
 * A tab of ordinary mobile plans. MROffersFragment.buildFragments names it, and nothing in the app
 * calls buildFragments, so it stays a bare fragment.
 */
public class MyMobilePagerFragment extends Fragment {
}
