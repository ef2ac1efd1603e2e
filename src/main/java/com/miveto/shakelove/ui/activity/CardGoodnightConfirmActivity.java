package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.ui.BaseActivity;

/**
 * Confirms and sends a card goodnight: extras key_card_img, key_card_text, goodnight_type and
 * to_uid. The sending comes with the card issue.
 */
public class CardGoodnightConfirmActivity extends BaseActivity {
}
