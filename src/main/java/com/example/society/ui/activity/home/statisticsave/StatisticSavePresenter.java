package com.example.society.ui.activity.home.statisticsave;

import com.example.society.ui.activity.certification.CertificatePresenter;

/**
 * 身份证经 OSS、识别后上传，同 CertificatePresenter
 */
public class StatisticSavePresenter extends CertificatePresenter {
}
