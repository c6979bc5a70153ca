package com.quadania.dudu.permission;

public class AcpOptions {
}
