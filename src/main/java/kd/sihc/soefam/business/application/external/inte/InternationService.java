/*
 * Returns the date format of the current request's user, read from the platform RequestContext.
 */
package kd.sihc.soefam.business.application.external.inte;

import kd.bos.context.RequestContext;

/**
 * 国际化服务
 */
public final class InternationService {

    private InternationService() {
    }

    /**
     * 当前用户的日期格式
     */
    public static String getDateFormat() {
        return RequestContext.get().getDateFormat();
    }
}
