/*
 * Supplies a two-page pager. Page 0 builds a CountryIsdFragment and page 1 an IsdCodeFragment, a
 * new instance each time the pager asks for a page.
 */
package adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dialcode.ui.CountryIsdFragment;
import app.dialcode.ui.IsdCodeFragment;

public final class RouteTabsAdapter extends FragmentPagerAdapter {
    public RouteTabsAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public final Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new CountryIsdFragment();
            case 1:
                return new IsdCodeFragment();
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
