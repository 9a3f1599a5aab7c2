/*
 * Gson target for the ID card recognition response. words_result holds one Words per recognized
 * field, each carrying its text in words. The JSON keys are the service's Chinese labels for name,
 * citizen ID number and address.
 */
package com.example.society.baidu;

import com.google.gson.annotations.SerializedName;

/**
 * 百度身份证识别结果
 */
public class IdcardEntity {

    @SerializedName("words_result")
    private WordsResult wordsResult;

    public WordsResult getWordsResult() {
        return wordsResult;
    }

    public static class WordsResult {
        /**
         * Gson matches these labels exactly; a key that differs leaves the field null.
         */
        @SerializedName("姓名")
        private Words name;
        @SerializedName("公民身份号码")
        private Words number;
        @SerializedName("住址")
        private Words address;

        public Words getName() {
            return name;
        }

        public Words getNumber() {
            return number;
        }

        public Words getAddress() {
            return address;
        }
    }

    public static class Words {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
