package com.ralbevia.bean;

import java.io.Serializable;

/**
 * 待上报记录
 */
public class WaitingReportRecord implements Serializable {
}
