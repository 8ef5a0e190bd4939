/*
 * Common base for fragments; it adds no behavior of its own.
 */
package com.callavia.android.fragments;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
}
