package app.common;

/**
 * Base type of the app's containers.
 */
public class BaseContainer {
}
