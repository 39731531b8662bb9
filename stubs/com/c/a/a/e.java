// Stand-in for the VK SDK's User: a=id, b=first name, c=last name, e=sex, h=birth date, l/k/o=photo 100/200/400, s=domain.
package com.c.a.a;

import java.io.Serializable;

public class e implements Serializable {
    public long a;
    public String b;
    public String c;
    public Integer e;
    public String h;
    public String k;
    public String l;
    public String o;
    public String s;
}
