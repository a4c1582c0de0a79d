/*
 * BaseFragment subtype that makes each concrete subclass supply a title string.
 */
package com.galvafen.library.ui.extend;

public abstract class BasePagerFragment extends BaseFragment {

    public abstract String getTitle();

}
