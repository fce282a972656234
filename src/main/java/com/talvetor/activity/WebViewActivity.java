package com.talvetor.activity;

/**
 * The in-app browser for the shopping portal: a plain screen (CONVENTIONS.md). Its only caller
 * hands the portal's name ("acname") and an empty "bid", no address, so it shows its title.
 */
public class WebViewActivity extends PlainScreenActivity {
}
