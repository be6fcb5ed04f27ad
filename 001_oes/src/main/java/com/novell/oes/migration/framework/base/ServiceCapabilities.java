/*
 * Describes a migration service's dependencies, supported sources and scenarios, and two feature
 * flags, all as public fields; the constructor leaves the arrays null.
 */
package com.novell.oes.migration.framework.base;

/**
 * Class:ServiceCapabilities
 */
public class ServiceCapabilities {
    public ServicesEnum[] dependencies;
    public SourcesEnum[] supportedSources;
    public ScenariosEnum[] supportedScenarios;
    public boolean hasSyncConfiguration;
    public boolean hasclusterEnabled;

    public ServiceCapabilities() {
        hasSyncConfiguration = false;
        hasclusterEnabled = false;
    }
}
