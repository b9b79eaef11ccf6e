package io.quarkus.smallrye.openapi.runtime;

import io.quarkus.arc.setup.ApplicationScopedBean;

import java.io.IOException;
import java.io.UncheckedIOException;

import javax.enterprise.context.spi.CreationalContext;

/**
 * The application scoped bean of OpenApiDocumentService: creates the service, which reads the
 * shipped document and the mp.openapi settings.
 */
public class OpenApiDocumentService_Bean extends ApplicationScopedBean<OpenApiDocumentService> {
    public OpenApiDocumentService_Bean() {
        super(OpenApiDocumentService.class);
    }

    @Override
    public OpenApiDocumentService create(CreationalContext<OpenApiDocumentService> creationalContext) {
        OpenApiDocumentService service = new OpenApiDocumentService();
        try {
            service.create();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return service;
    }
}
