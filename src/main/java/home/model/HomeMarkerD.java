package home.model;

public final class HomeMarkerD {
}
