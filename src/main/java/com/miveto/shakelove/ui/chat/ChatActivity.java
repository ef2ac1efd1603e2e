package com.miveto.shakelove.ui.chat;

import com.miveto.shakelove.ui.BaseActivity;

public class ChatActivity extends BaseActivity {
}
