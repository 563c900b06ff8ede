/*
 * Creates one instance per service class on first request and caches it.
 */
package kd.sihc.soefam.business.servicehelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务工厂：每个服务类一个共享实例，由其无参构造方法创建
 */
public final class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    private ServiceFactory() {
    }

    /**
     * Synchronized, so two threads never create two instances of the same class. The first call
     * builds the object through the declared no-arg constructor, and later calls return the cached
     * one.
     */
    public static synchronized <T> T getService(Class<T> serviceClass) {
        Object service = SERVICES.get(serviceClass);
        if (service == null) {
            try {
                service = serviceClass.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                // A missing or inaccessible no-arg constructor, or one that throws, surfaces as
                // IllegalStateException, and nothing is cached.
                throw new IllegalStateException("cannot create service " + serviceClass.getName(), e);
            }
            SERVICES.put(serviceClass, service);
        }
        return serviceClass.cast(service);
    }
}
