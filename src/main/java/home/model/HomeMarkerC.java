package home.model;

public final class HomeMarkerC {
}
