package com.talvetor.listener;

/** Type of a listener slot in AppConfig; no screen of this build fills or calls it. */
public interface TransactionsListener {
}
