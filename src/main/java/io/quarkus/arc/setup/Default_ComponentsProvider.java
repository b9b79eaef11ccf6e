package io.quarkus.arc.setup;

import io.quarkus.arc.Components;
import io.quarkus.arc.ComponentsProvider;
import io.quarkus.smallrye.openapi.runtime.OpenApiDocumentService_Bean;
import io.smallrye.health.SmallRyeHealthReporter_Bean;

import java.util.List;
import java.util.Map;

/**
 * The beans of this program, handed to the ArC container when it starts.
 */
public class Default_ComponentsProvider implements ComponentsProvider {
    @Override
    public Components getComponents() {
        return new Components(List.of(new SmallRyeHealthReporter_Bean(), new OpenApiDocumentService_Bean()), List.of(), List.of(), Map.of());
    }
}
