package com.talvetor.ekosettlement.act;

import com.talvetor.activity.PlainScreenActivity;

/** AePS settlement (the second provider): a plain screen (CONVENTIONS.md "Screens that the code only starts"). */
public class EkoSettlementActivity extends PlainScreenActivity {
}
