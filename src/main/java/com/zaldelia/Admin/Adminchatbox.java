package com.zaldelia.Admin;

import com.zaldelia.Chatbox;

//Admin chat: a Chatbox a csak stábnak szóló oldalon
public class Adminchatbox extends Chatbox {
    @Override
    protected String oldal() {
        return "android/adminchatbox.php?cucc=";
    }
}
