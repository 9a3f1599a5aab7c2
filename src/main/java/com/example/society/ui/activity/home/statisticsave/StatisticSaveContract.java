/*
 * Reuses CertificateContract's view interface unchanged for the statistician ID upload screen.
 */
package com.example.society.ui.activity.home.statisticsave;

import com.example.society.ui.activity.certification.CertificateContract;

/**
 * 统计员身份证上传，与 CertificateContract 的身份证上传相同
 */
public class StatisticSaveContract {

    public interface UiView extends CertificateContract.UiView {
    }
}
