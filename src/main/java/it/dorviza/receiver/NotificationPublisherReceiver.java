package it.dorviza.receiver;

public class NotificationPublisherReceiver {
}
