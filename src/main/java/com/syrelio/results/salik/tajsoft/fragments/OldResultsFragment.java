/*
 * Lists every result returned by DatabaseHelper.getAllResults in a vertical RecyclerView and shows
 * the no_results_found view when there are none. onAttach must run first, because it requires the
 * host to implement ResultListener and stores that listener. onCreateView then passes the listener
 * to the adapter so a tap on a row reaches the host. loadResults reloads from the store and can be
 * called again once the view exists; before onCreateView the adapter and empty view are still
 * null.
 */
package com.syrelio.results.salik.tajsoft.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.syrelio.results.salik.tajsoft.R;
import com.syrelio.results.salik.tajsoft.adapters.OldResultsAdapter;
import com.syrelio.results.salik.tajsoft.listeners.ResultListener;
import com.syrelio.results.salik.tajsoft.models.ResultDetails;
import com.syrelio.results.salik.tajsoft.helpers.DatabaseHelper;

import java.util.ArrayList;

public class OldResultsFragment extends Fragment {

    private static final String TAG = OldResultsFragment.class.getSimpleName();
    DatabaseHelper resultStore;
    private RecyclerView recyclerView;
    private OldResultsAdapter adapter;
    private LinearLayoutManager layoutManager;
    private ResultListener listener;
    private Context context;
    private ArrayList<ResultDetails> results = new ArrayList<>();
    private LinearLayout noResultsView = null;


    public static OldResultsFragment newInstance() {
        return new OldResultsFragment();
    }

    public OldResultsFragment() {


        // Required empty public constructor
    }

    /**
     * Clears the adapter and hides the empty view before reading, so a reload starts from a blank
     * list; with zero stored rows the empty view is shown and the adapter gets an empty list.
     */
    public void loadResults() {
        results.clear();
        adapter.clearResults();
        adapter.notifyDataSetChanged();
        noResultsView.setVisibility(View.GONE);
        // Replaces the field with the list returned by the store instead of filling the existing
        // one; the adapter copies the elements it receives.
        results = resultStore.getAllResults();
        if (results.size() == 0) {
            noResultsView.setVisibility(View.VISIBLE);
        }
        adapter.replaceResults(results);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_menu_old_results, container, false);
        resultStore = new DatabaseHelper(getActivity());
        recyclerView = view.findViewById(R.id.fragment_recycler_view);
        noResultsView = view.findViewById(R.id.no_results_found);
        results.clear();
        // The adapter starts from the just-cleared list and the listener stored by onAttach.
        adapter = new OldResultsAdapter(results, listener);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The first load happens here, after the adapter and the empty view exist.
        loadResults();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof ResultListener) {
            this.listener = (ResultListener) context;
            this.context = context;
        } else {
            // Attaching fails unless the host implements ResultListener, which is where row taps
            // are delivered.
            throw new ClassCastException(context.toString()
                    + " must implement ResultListener.");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }


}
