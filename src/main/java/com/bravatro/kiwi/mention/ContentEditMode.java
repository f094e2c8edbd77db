package com.bravatro.kiwi.mention;

/**
 * What a ContentEditHelper keeps whole in the text it watches.
 */
public enum ContentEditMode {
    MENTION
}
