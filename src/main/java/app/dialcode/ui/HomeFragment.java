/*
 * Shows the same three-column CategoryAdapter grid as the category screen, but always for the
 * fixed key "Home". The adapter is wired up only after the view exists.
 */
package app.dialcode.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;

public final class HomeFragment extends Fragment {
    private RecyclerView recyclerView;
    public String title;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only inflates the layout. The list is set up in onViewCreated, which runs after this
        // view is returned.
        return inflater.inflate(R.layout.fragment_one, container, false);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.ll_main);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The key is fixed, so this screen never depends on fragment arguments.
        recyclerView.setAdapter(new CategoryAdapter(getActivity().getApplicationContext(), "Home"));
        // Makes the list visible whatever visibility the layout gives it.
        recyclerView.setVisibility(View.VISIBLE);
    }
}
