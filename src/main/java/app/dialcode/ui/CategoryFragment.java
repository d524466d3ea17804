/*
 * Shows a three-column grid of CategoryAdapter items for the category id passed in the fragment
 * arguments.
 */
package app.dialcode.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

public final class CategoryFragment extends Fragment {
    public String categoryId;
    public String label;
    private RecyclerView recyclerView;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Arguments must have been set on the fragment: getArguments returns null otherwise and
        // this line throws. A missing "id" key yields null, which is passed to the adapter as is.
        categoryId = getArguments().getString("id");
        recyclerView = view.findViewById(R.id.ll_main);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // The adapter gets the application context rather than the activity.
        recyclerView.setAdapter(new CategoryAdapter(getActivity().getApplicationContext(), categoryId));
        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Logs the shared AppConfig.selectedId at error level each time the fragment is created.
        Log.e("id", "id" + AppConfig.selectedId);
    }
}
