package config;

/**
 * The configuration body ConfigProcessor parses; its callers read no field of it.
 */
public class ConfigResponse {
}
