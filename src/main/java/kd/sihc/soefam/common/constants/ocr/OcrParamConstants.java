package kd.sihc.soefam.common.constants.ocr;

/**
 * 证件识别参数常量（证件信息更新不使用其中的常量）
 */
public interface OcrParamConstants {
}
