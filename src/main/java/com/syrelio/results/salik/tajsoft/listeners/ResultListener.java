/*
 * Callback through which a single ResultDetails is passed to a listener.
 */
package com.syrelio.results.salik.tajsoft.listeners;

import com.syrelio.results.salik.tajsoft.models.ResultDetails;

public interface ResultListener {
    void onResult(ResultDetails resultDetails);
}
