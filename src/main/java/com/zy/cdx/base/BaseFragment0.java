package com.zy.cdx.base;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's fragments. Each subclass inflates its own view in onCreateView and reaches
 * its host through getActivity().
 */
public class BaseFragment0 extends Fragment {
}
