/*
 * Base for beans kept in the application context. get asks the container's active context for that
 * scope, and under the CDI context contract the context calls the subclass's create only when it
 * holds no instance yet.
 */
package io.quarkus.arc.setup;

import io.quarkus.arc.Arc;
import io.quarkus.arc.InjectableBean;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Set;

import javax.enterprise.context.ApplicationScoped;
import javax.enterprise.context.spi.CreationalContext;

/**
 * An application scoped bean of one class; the subclass creates the instance.
 */
public abstract class ApplicationScopedBean<T> implements InjectableBean<T> {
    private final Class<T> beanClass;

    protected ApplicationScopedBean(Class<T> beanClass) {
        this.beanClass = beanClass;
    }

    @Override
    public T get(CreationalContext<T> creationalContext) {
        return Arc.container().getActiveContext(getScope()).get(this, creationalContext);
    }

    @Override
    public Class<? extends Annotation> getScope() {
        return ApplicationScoped.class;
    }

    @Override
    public Set<Type> getTypes() {
        // Only the bean class and Object are listed as types, so a lookup by an interface or
        // superclass of the bean class does not match this bean.
        return Set.of(beanClass, Object.class);
    }

    @Override
    public Class<?> getBeanClass() {
        return beanClass;
    }

    @Override
    public String getIdentifier() {
        // The bean is identified by the subclass's runtime class name, so each bean needs its own
        // subclass.
        return getClass().getName();
    }
}
