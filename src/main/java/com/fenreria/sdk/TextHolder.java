package com.fenreria.sdk;

public class TextHolder {

    public String getText() {
        return getText();
    }
}
