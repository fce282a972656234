package com.talvetor.settlement.act;

import com.talvetor.activity.PlainScreenActivity;

/** AePS settlement to a bank account: a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class SettlementActivity extends PlainScreenActivity {
}
