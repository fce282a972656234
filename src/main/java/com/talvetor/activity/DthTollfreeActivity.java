package com.talvetor.activity;

/** The DTH toll-free numbers: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class DthTollfreeActivity extends PlainScreenActivity {
}
