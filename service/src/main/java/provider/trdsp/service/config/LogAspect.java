/*
 * Wraps each TrdspApiImpl method that takes two arguments with a String second, reading that
 * String as a store id. The call runs once. If it returns a BasicVo with result code 110014,
 * trdspApi fetches a token for that store, the call runs again with the same arguments, and that
 * second result is returned.
 */
package provider.trdsp.service.config;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

import provider.trdsp.api.TrdspApi;
import provider.trdsp.vo.BasicVo;

@Component
@Aspect
public class LogAspect {
    private final static Logger log = LoggerFactory.getLogger(LogAspect.class);
    @Autowired
    TrdspApi trdspApi;

    /**
     * 匹配 TrdspApiImpl 中两个参数且第二个参数为 String 的方法
     */
    @Pointcut("execution(* provider.trdsp.service.apiImpl.TrdspApiImpl.*(*,java.lang.String))")
    public void callTrdspApi() {
    }

    @Around("callTrdspApi()")
    public Object showLog(ProceedingJoinPoint point) throws Throwable {
        Object[] args = point.getArgs();
        // The pointcut's parameter pattern makes this cast hold, and a null argument passes
        // through it unchanged.
        String storeId = (String) args[1];
        Object result = null;
        try {
            result = point.proceed(args);
            if (result instanceof BasicVo) {
                BasicVo bv = (BasicVo) result;
                // 结果码 110014 时重新获取 token 后再调用一次
                if ("110014".equals(bv.getResultCode())) {
                    log.info("---inner invoke {}{}{} ", bv.getResultCode(), bv.getResultMessage(), bv.getSuccess());
                    trdspApi.getTokenFromTrdSp(storeId);
                    log.info("---inner invoke 重新获取token");
                    // There is only one retry; a second 110014 goes back to the caller as is.
                    result = point.proceed(args);

                }
            }

        } catch (Throwable throwable) {
            throw throwable;
        }

        return result;

    }
}
