/*
 * DataBean has no fields, so Gson drops whatever the data object holds.
 */
package com.example.society.base.home;

/**
 * 统计员注册的返回（data）
 */
public class StatisticFaceBean {

    public static class DataBean {
    }
}
