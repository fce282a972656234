package com.talvetor.activity;

/** The KYC documents (the "type" extra: "true" asked by the user, "false" demanded by the server): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class KycActivity extends PlainScreenActivity {
}
