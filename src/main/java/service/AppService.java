package service;

/**
 * The app service object that Koin hands out (AppServiceDefinition makes a new one for each
 * lookup); nothing in it is configured.
 */
public class AppService {
}
