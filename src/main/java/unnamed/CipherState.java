/*
 * Holds package-private int fields and no methods, so a CipherState is plain mutable storage that
 * other code reads and writes directly. No field has an initializer and the class declares no
 * constructor, so a new instance starts with every word at 0 through Java's default field values.
 * Each instance has its own copy of every field. Work kept in separate instances therefore does
 * not interfere, while code sharing one instance sees each other's writes at once.
 */
package unnamed;

/**
 * Working words that the bit-sliced transforms (BitsliceSbox, BitsliceTransform, StateMixer,
 * RoundTransform, RoundTransform2) read and overwrite in place; nothing else uses them.
 */
final class CipherState {
    /**
     * Every field from here down is a primitive int, so each holds a 32-bit two's-complement word.
     * Addition and multiplication wrap around on overflow instead of throwing, and shifts and
     * bitwise operators act on all 32 bits.
     */
    int A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P;
    int Q, R, S, T, U, V, W, X, Y, Z, a, b, c, d, e, f;
    int g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v;
    int w, x, y, z, aA, aB, aC, aD, aE, aF, aG, aH, aI, aJ, aK, aL;
    int aM, aN, aO, aP, aQ, aR, aS, aT, aU, aV, aW, aX, aY, aZ, aa, ab;
    int ac, ad, ae, af, ag, ah, ai, aj, ak, al, am, an, ao, ap, aq, ar;
    int as, at, au, av, aw, ax, ay, az, bA, bB, bC, bD, bE, bF, bG, bH;
    int bI, bJ, bK, bL, bM, bN, bO, bP, bQ, bR, bS, bT, bU, bV, bW, bX;
    int bY, bZ, ba, bb, bc, bd, be, bf, bg, bh, bi, bj, bk, bl, bm, bn;
    int bo, bp, bq, br, bs, bt, bu, bv, bw, bx, by, bz, cA, cB, cC, cD;
    int cE, cF, cG, cH, cI, cJ, cK, cL, cM, ca, cb, cc, cd, ce, cf, cg;
    int ch, ci, cj, ck, cm, cn, co, cp, cq, cr, ct, cu, cv, cx, cy, cz;
    /**
     * The slice-prefixed words form their own numbered group. The numbers are part of the field
     * names, not indices, so the words cannot be walked in a loop, and any code that touches one
     * must name it explicitly.
     */
    int slice0, slice1, slice2, slice3, slice4, slice5, slice6, slice8, slice9, slice10, slice11, slice12, slice13, slice14, slice16, slice17;
    int slice18, slice20, slice21, slice22, slice23, slice24, slice25, slice26, slice27, slice28, slice29, slice30, slice31, slice32, slice33, slice34;
    int slice35, slice36, slice37, slice38, slice39, slice40, slice41, slice42, slice43, slice44, slice45, slice46, slice47, slice49, slice50, slice51;
    int slice52, slice53, slice54, slice55, slice56, slice58, slice59, slice60, slice61, slice62, slice63, slice64, slice65, slice66, slice67, slice68;
    int slice69, slice70, slice71, slice72, slice73, slice74, slice75, slice76, slice77, slice78, slice79, slice80, slice81, slice82, slice83, slice84;
    int slice85, slice86, slice87, slice88, slice89, slice90, slice91, slice92, slice93, slice94, slice95, slice96, slice97, slice98, slice99, slice100;
    int slice101, slice102, slice103, slice104, slice105, slice106, slice107, slice108, slice109, slice110, slice111, slice112, slice113, slice114, slice115, slice116;
    int slice117, slice118, slice119, slice120, slice121, slice122, slice123, slice124, slice125, slice126, slice127, slice128, slice129, slice130, slice131, slice132;
    int slice133, slice134, slice135, slice136, slice137, slice138, slice139, slice140, slice141, slice142, slice143, slice144, slice145, slice146, slice147, slice148;
    int slice149, slice150, slice151, slice152, slice153, slice154, slice155, slice156, slice157, slice158, slice159, slice160, slice161, slice162, slice163, slice164;
    /**
     * Like the other groups, the w-prefixed words are separate fields rather than an array. Each
     * access is a direct field read, but adding or renaming a word means editing every place that
     * names it.
     */
    int w0, w1, w2, w3, w4, w5, w6, w7, w8, w9, w10, w11, w12, w13, w14, w15;
    int w16, w17, w18, w19, w20, w22, w23, w25, w26, w27, w28, w29, w30, w31, w32, w33;
    int w34, w35, w36, w37, w38, w39, w40, w41, w43, w45, w46, w47, w48, w49, w50, w51;
    int w52, w53, w54, w55, w56, w57, w58, w59, w60, w61, w62, w63, w64, w65, w66, w67;
    int w68, w69, w70, w71, w72, w73, w74, w75, w76, w77, w78, w79, w80, w81, w82, w85;
    int w86, w87, w88, w89, w91, w92, w93, w94, w95, w96, w97, w98, w99, w100, w101, w102;
    int w103, w104, w105, w106, w107, w108, w110, w111, w112, w113, w114, w115, w116, w118, w119, w120;
    int w121, w122, w123, w124, w125, w126, w127, w128, w129, w130, w131, w132, w133, w134, w135, w136;
    int w137, w138, w139, w140, w141, w142, w143, w144, w145, w146, w147, w149, w150, w151, w152, w153;
    /**
     * The x-prefixed group starts partway through this line, after the last w word. Declaration
     * order has no effect on behaviour, because nothing in this class reads the fields by
     * position.
     */
    int w154, w155, w157, w158, w159, w160, w161, w162, w163, w164, x0, x1, x2, x3, x4, x6;
    int x7, x8, x9, x10, x11, x12, x13, x14, x15, x16, x17, x18, x19, x21, x22, x23;
    int x24, x25, x26, x27, x29, x30, x31, x32, x33, x34, x35, x36, x37, x38, x39, x40;
    int x41, x42, x43, x44, x45, x46, x47, x48, x50, x51, x52, x53, x54, x55, x56, x57;
    int x58, x59, x60, x61, x62, x63, x64, x65, x66, x67, x68, x69, x70, x71, x72, x73;
    int x74, x75, x76, x77, x78, x79, x80, x81, x82, x83, x85, x86, x87, x88, x89, x90;
    int x91, x92, x93, x94, x95, x96, x97, x98, x99, x100, x101, x102, x103, x104, x105, x106;
    int x107, x108, x109, x110, x111, x112, x113, x114, x115, x116, x117, x118, x119, x120, x121, x122;
    int x124, x125, x126, x127, x128, x129, x130, x131, x132, x133, x134, x136, x137, x138, x139, x140;
    int x141, x142, x143, x144, x145, x146, x147, x148, x149, x150, x151, x152, x153, x154, x155, x156;
    int x157, x158, x159, x160, x161, x162, x163, x164, x165, x166, x167, x168, x169, x170, x171, x172;
    /**
     * No field is final or volatile and the class has no synchronization. Values therefore persist
     * between calls until they are overwritten, and any sharing of one instance across threads has
     * to be coordinated outside this class.
     */
    int x173, x174, x175, x176, x177, x178, x179, x180, x181, x182, x183, x184, x185, x186, x187, x188;
}
