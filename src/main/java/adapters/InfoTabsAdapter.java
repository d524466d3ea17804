/*
 * Supplies a two-page pager. Page 0 builds a StdCodeFragment and page 1 a StdCodeFragment2, each
 * as a new instance whenever the pager asks for that page.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dialcode.ui.StdCodeFragment;
import app.dialcode.ui.StdCodeFragment2;

public final class InfoTabsAdapter extends FragmentPagerAdapter {
    public InfoTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new StdCodeFragment();
            case 1:
                return new StdCodeFragment2();
        }
        // Reached only for positions above 1, which the pager does not request while getCount
        // returns 2.
        return null;
    }

    @Override
    public final int getCount() {
        return 2;
    }
}
