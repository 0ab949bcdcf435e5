/*
 * Lists saved result records in a RecyclerView, one item_old_result_row per ResultDetails, and
 * passes a tapped record to a ResultListener. The adapter keeps a private list and copies entries
 * into it at construction and in replaceResults, so later changes to the caller's list do not show
 * until replaceResults is called again. The Context used to format strings is captured in
 * inflateViewHolder, so a holder must be created before any row is bound.
 */
package com.syrelio.results.salik.tajsoft.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrelio.results.salik.tajsoft.R;
import com.syrelio.results.salik.tajsoft.listeners.ResultListener;
import com.syrelio.results.salik.tajsoft.models.ResultDetails;

import java.util.ArrayList;
import java.util.List;

public class OldResultsAdapter extends RecyclerView.Adapter<OldResultsAdapter.ResultViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: callers' lists are copied element by element into this one, never
     * stored directly.
     */
    private List<ResultDetails> results = new ArrayList<>();
    private ResultListener listener;

    public OldResultsAdapter(List<ResultDetails> results, ResultListener listener) {
        this.results.clear();
        this.results.addAll(results);
        this.listener = listener;

    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OldResultsAdapter.ResultViewHolder holder, int position) {
        bindResultViewHolder(holder, position);
    }

    public void bindResultViewHolder(ResultViewHolder holder, int position) {
        final ResultDetails result = results.get(position);

        holder.nameView.setText(result.getName());
        // Fills the x_result format with the result text and the seat number as a string; this
        // relies on the context stored by inflateViewHolder.
        String resultText = String.format(context.getString(R.string.x_result), result.getResult(), String.valueOf(result.getSeatNo()));
        holder.resultView.setText(resultText);
        // Concatenating with an empty string turns the percentage into text whatever its type, so
        // setText receives a String rather than a resource id.
        holder.percentageView.setText(result.getPercentage() + "");

        // The listener captures this position's record, so when a holder is recycled the next bind
        // replaces it with one for the new record.
        holder.itemView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onResult(result);
                    }
                }
        );

    }

    /**
     * Clearing before adding leaves the list equal to newResults, and notifyDataSetChanged redraws
     * every visible row.
     */
    public void replaceResults(List<ResultDetails> newResults) {
        results.clear();
        results.addAll(newResults);
        notifyDataSetChanged();
    }

    public ResultViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old_result_row, parent, false);
        // Stores the parent's context for the getString call made during binding.
        context = parent.getContext();
        return new ResultViewHolder(view);

    }

    /**
     * Empties the list and redraws, leaving zero items until replaceResults is called.
     */
    public void clearResults() {
        results.clear();
        notifyDataSetChanged();

    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    public static class ResultViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView resultView;
        public TextView percentageView;


        public ResultViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.txtName);
            resultView = view.findViewById(R.id.txtResult);
            percentageView = view.findViewById(R.id.txtPercentage);

        }


    }
}
