/*
 * Each test starts the real application on port 18081 with extra system properties and calls it
 * through the JDK HTTP client. @AfterEach then stops it and clears those properties. readConfig
 * runs inside start, so properties must be set before it, and tests that restart call stop
 * themselves between the two runs. The shared client and fixed port mean these tests cannot run in
 * parallel.
 */
package io.quarkus.runner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.quarkus.arc.Arc;
import io.smallrye.health.SmallRyeHealthReporter;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

import org.eclipse.microprofile.health.HealthCheckResponse;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * Starts the real ApplicationImpl on a test port and calls it over HTTP.
 */
class ApplicationImplTest {
    private static final HttpClient CLIENT = HttpClient.newHttpClient();
    private ApplicationImpl application;
    /**
     * Kept so that stop clears exactly the keys this test set.
     */
    private Map<String, String> settings;

    private void start(Map<String, String> settings) {
        this.settings = settings;
        // The port is set for every test and never cleared, because stop clears only the keys in
        // settings.
        System.setProperty("quarkus.http.port", "18081");
        settings.forEach(System::setProperty);
        application = new ApplicationImpl();
        application.start(new String[0]);
    }

    @AfterEach
    void stop() {
        // Tests that restart trigger this twice: once before their second start and once here for
        // the second instance.
        application.stop();
        settings.keySet().forEach(System::clearProperty);
    }

    private static HttpRequest request(String method, String path, String... headers) {
        var request = HttpRequest.newBuilder(URI.create("http://localhost:18081" + path));
        // Headers come as name-value pairs and are passed to the builder only when there are any.
        return (headers.length > 0 ? request.headers(headers) : request).method(method, HttpRequest.BodyPublishers.noBody()).build();
    }

    private static HttpResponse<String> send(String method, String path, String... headers) throws Exception {
        return CLIENT.send(request(method, path, headers), HttpResponse.BodyHandlers.ofString());
    }

    @Test
    void listensOnTheConfiguredPortServingStaticFilesAndAnswering404() throws Exception {
        start(Map.of());
        assertTrue(send("GET", "/").body().contains("<h1>router-service</h1>"));
        assertEquals(200, send("GET", "/index.html").statusCode());
        assertEquals(404, send("GET", "/nothing").statusCode());
    }

    @Test
    void healthIsUpWithNoChecksAndDownWhenConfigured() throws Exception {
        start(Map.of());
        for (String path : new String[] { "/q/health", "/q/health/live", "/q/health/ready", "/q/health/group", "/q/health/well" }) {
            // Whitespace is stripped, so the match does not depend on JSON formatting. With no
            // checks registered, every group answers UP with an empty list.
            assertEquals("{\"status\":\"UP\",\"checks\":[]}", send("GET", path).body().replaceAll("\\s", ""));
        }
        stop();
        // The same property switches the empty outcome to DOWN, which the readiness route reports
        // as 503.
        start(Map.of("io.smallrye.health.emptyChecksOutcome", "DOWN"));
        assertEquals(503, send("GET", "/q/health/ready").statusCode());
    }

    @Test
    void openApiAnswersYamlOrJson() throws Exception {
        start(Map.of("mp.openapi.extensions.smallrye.info.title", "Routes"));
        // With no Accept header the document comes back as YAML, carrying the title from the
        // mp.openapi setting.
        assertTrue(send("GET", "/q/openapi").body().contains("openapi: 3.0.3\ninfo:\n  title: Routes"));
        assertTrue(send("GET", "/q/openapi", "Accept", "application/json").body().contains("\"title\" : \"Routes\""));
    }

    @Test
    void oldPathsRedirectToTheFrameworkRoutes() throws Exception {
        start(Map.of());
        for (String path : new String[] { "/health", "/health/live", "/health/ready", "/health/group", "/health/well", "/openapi" }) {
            var response = send("GET", path);
            assertEquals(301, response.statusCode(), path);
            // Each old path answers 301 with a Location of the same path under /q.
            assertEquals("/q" + path, response.headers().firstValue("Location").get());
        }
    }

    @Test
    void corsAnswersPreflightOnlyWhenEnabled() throws Exception {
        String[] preflight = { "Origin", "http://client.test", "Access-Control-Request-Method", "GET" };
        start(Map.of());
        // With CORS off, the preflight gets no Allow-Origin header; with quarkus.http.cors=true,
        // the origin is echoed back.
        assertTrue(send("OPTIONS", "/q/health", preflight).headers().firstValue("Access-Control-Allow-Origin").isEmpty());
        stop();
        start(Map.of("quarkus.http.cors", "true"));
        assertEquals("http://client.test", send("OPTIONS", "/q/health", preflight).headers().firstValue("Access-Control-Allow-Origin").get());
    }

    @Test
    void gracefulShutdownRefusesNewRequestsAndFinishesThoseInFlight() throws Exception {
        start(Map.of("quarkus.shutdown.timeout", "10s"));
        CompletableFuture<Void> inFlight = new CompletableFuture<>();
        CompletableFuture<Void> release = new CompletableFuture<>();
        // The added check signals that it has started, then blocks until release completes, which
        // keeps one request in flight.
        Arc.container().instance(SmallRyeHealthReporter.class).get().addHealthCheck(() -> {
            inFlight.complete(null);
            release.join();
            return HealthCheckResponse.up("slow");
        });
        var slow = CLIENT.sendAsync(request("GET", "/q/health"), HttpResponse.BodyHandlers.ofString());
        // Waits until the check is running, so stop begins while that request is being handled.
        inFlight.join();
        var stopping = CompletableFuture.runAsync(application::stop);
        // The 300 ms pause gives stop time to begin refusing new requests.
        Thread.sleep(300);
        assertEquals(503, send("GET", "/").statusCode());
        // Stop is still waiting on the in-flight request, within the 10s timeout set above.
        assertFalse(stopping.isDone());
        release.complete(null);
        // Releasing the check lets the held request finish with 200, after which stop can return.
        assertEquals(200, slow.get().statusCode());
        stopping.get();
    }
}
