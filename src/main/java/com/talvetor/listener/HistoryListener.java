package com.talvetor.listener;

import com.talvetor.model.HistoryBean;

/** Told when a transaction changed (a complaint was filed), so the history is loaded again. */
public interface HistoryListener {
    void onHistory(HistoryBean historyBean);
}
