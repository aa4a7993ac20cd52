/*
 * Loads a per-language JSON text table from internal assets, falling back to English when the
 * requested file does not exist, and looks texts up by key. The parsed table is static, so each
 * create call replaces it for every instance.
 */
package com.symenia.localization;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

public class TextManager {
    private static JsonValue root;

    private static final String DEFAULT_LANGUAGE = "en";

    public static TextManager create(String language){
        TextManager textManager = new TextManager();

        FileHandle fileHandle = Gdx.files.internal("texts/texts_" + language + ".json");
        if(fileHandle == null || !fileHandle.exists()) fileHandle = Gdx.files.internal("texts/texts_" + DEFAULT_LANGUAGE + ".json");

        root = new JsonReader().parse(fileHandle);

        return textManager;
    }

    public String getText(String fieldName){
        return root.getString(fieldName);
    }
}
