package app.dialcode.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.d_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapters.CategoryAdapter;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.R;
import ff.live.route.offline.navigation.localstreet.finder.satellite.free.common.AppConfig;

/**
 * Shows a grid of entries for the category whose id is passed in the fragment arguments.
 */
public final class CategoryFragment extends d_2 {
    public String categoryId;
    public String label;
    private RecyclerView recyclerView;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_one, container, false);
        // Requires an "id" argument; it is handed straight to the adapter as the category key.
        categoryId = p.getString("id");
        recyclerView = view.findViewById(R.id.ll_main);
        recyclerView.setLayoutManager(new GridLayoutManager());
        recyclerView.setAdapter(new CategoryAdapter(n().getApplicationContext(), categoryId));
        return view;
    }

    @Override
    public final void a(Bundle savedInstanceState) {
        super.a(savedInstanceState);
        Log.e("id", "id" + AppConfig.selectedId);
    }
}
